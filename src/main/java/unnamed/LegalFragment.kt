package unnamed

/** The legal page (terms, privacy) of the main screen: a web page of the server, as the support page. */
typealias LegalFragment = SupportWebFragment
