package app.net.call

/**
 * This class represents the path component of a URL.
 */
class UrlPath
