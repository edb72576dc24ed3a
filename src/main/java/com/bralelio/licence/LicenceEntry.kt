package com.bralelio.licence

class LicenceEntry(val name: String, val text: String, val licence: Licence)
