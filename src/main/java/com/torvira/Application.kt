package com.torvira

/**
 * The app's Application subclass, built on the [BaseOperatorApplication].
 */
class Application : BaseOperatorApplication()
