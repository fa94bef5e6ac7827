package app.ui

/** The options TypefaceHolder captures. */
class TypefaceOptions
