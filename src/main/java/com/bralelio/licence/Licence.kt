/*
 * Each constant carries an HTML fragment in text, assembled from concatenated literals at compile
 * time; paragraphs are wrapped in p tags, so the string needs an HTML-aware view to render as
 * paragraphs rather than showing the tags.
 */
package com.bralelio.licence

/**
 * The licences the listed libraries and fonts come under, each with the notice shown below them.
 */
enum class Licence(val text: String) {
    /**
     * Two paragraphs: the grant of use, then the as-is clause.
     */
    APACHE_2("<p>Licensed under the Apache License, Version 2.0 (the \"License\"); you may not use this file " +
            "except in compliance with the License. You may obtain a copy of the License at " +
            "http://www.apache.org/licenses/LICENSE-2.0</p><p>Unless required by applicable law or agreed to in " +
            "writing, software distributed under the License is distributed on an \"AS IS\" BASIS, WITHOUT " +
            "WARRANTIES OR CONDITIONS OF ANY KIND, either express or implied.</p>"),
    /**
     * A single paragraph holding both the grant and the warranty disclaimer.
     */
    MIT("<p>Permission is hereby granted, free of charge, to any person obtaining a copy of this software and " +
            "associated documentation files, to deal in the Software without restriction, subject to the " +
            "conditions of the MIT License. THE SOFTWARE IS PROVIDED \"AS IS\", WITHOUT WARRANTY OF ANY KIND.</p>"),
    OFL("<p>This Font Software is licensed under the SIL Open Font License, Version 1.1. " +
            "http://scripts.sil.org/OFL</p>")
}
