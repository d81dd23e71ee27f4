package unnamed

import com.lanredor.arktrader.data.model.Mail

// The mails as the server last sent them are MailRepository's.
typealias MailStore = MailRepository

/** The mail of that id in the list, or null once it is gone. */
fun MailRepository.findMail(mailId: Int): Mail? = getMail(mailId)
