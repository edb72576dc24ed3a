/*
 * Holds the notice text shown for each kind of third-party licence, and a record that ties a named
 * component to one of those notices. Each enum constant carries its whole notice as one string.
 * The strings use HTML break tags between paragraphs, so they must go through an HTML renderer,
 * not a plain text view, for the breaks to show.
 */
package com.fensanix.features.licence.api

/**
 * The licences third-party code in the app is under, with the notice shown for each (HTML).
 */
enum class Licence(val text: String) {
    APACHE_2(
        "Licensed under the Apache License, Version 2.0 (the \"License\"); you may not use this file except in " +
            "compliance with the License. You may obtain a copy of the License at " +
            "http://www.apache.org/licenses/LICENSE-2.0<br><br>Unless required by applicable law or agreed to in " +
            "writing, software distributed under the License is distributed on an \"AS IS\" BASIS, WITHOUT " +
            "WARRANTIES OR CONDITIONS OF ANY KIND, either express or implied. See the License for the specific " +
            "language governing permissions and limitations under the License."
    ),
    MIT(
        "Permission is hereby granted, free of charge, to any person obtaining a copy of this software and " +
            "associated documentation files (the \"Software\"), to deal in the Software without restriction, " +
            "including without limitation the rights to use, copy, modify, merge, publish, distribute, sublicense, " +
            "and/or sell copies of the Software, and to permit persons to whom the Software is furnished to do so, " +
            "subject to the following conditions:<br><br>The above copyright notice and this permission notice " +
            "shall be included in all copies or substantial portions of the Software.<br><br>THE SOFTWARE IS " +
            "PROVIDED \"AS IS\", WITHOUT WARRANTY OF ANY KIND, EXPRESS OR IMPLIED, INCLUDING BUT NOT LIMITED TO THE " +
            "WARRANTIES OF MERCHANTABILITY, FITNESS FOR A PARTICULAR PURPOSE AND NONINFRINGEMENT. IN NO EVENT SHALL " +
            "THE AUTHORS OR COPYRIGHT HOLDERS BE LIABLE FOR ANY CLAIM, DAMAGES OR OTHER LIABILITY, WHETHER IN AN " +
            "ACTION OF CONTRACT, TORT OR OTHERWISE, ARISING FROM, OUT OF OR IN CONNECTION WITH THE SOFTWARE OR THE " +
            "USE OR OTHER DEALINGS IN THE SOFTWARE."
    ),
    /**
     * Unlike the other two notices, this one is a single sentence with no breaks.
     */
    OFL(
        "This Font Software is licensed under the SIL Open Font License, Version 1.1, available with a FAQ at " +
            "http://scripts.sil.org/OFL"
    )
}

/**
 * Pairs a component's name and its own text with the Licence whose standard notice applies. Being
 * a data class, two entries with the same three values are equal.
 */
data class ThirdPartyLicense(val name: String, val text: String, val licence: Licence)
