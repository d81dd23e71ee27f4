package unnamed

/** The answer to changing a mail's read state: MailUpdateCallback under the name the mail popup uses. */
typealias MailCallback = MailUpdateCallback
