package unnamed

/** The answer to the mail popup's read entry, which asks for the state opposite to the one the mail has. */
fun MailCallback(mailId: Int) = MailUpdateCallback(listOf(mailId), MailRepository.getMail(mailId)?.mailRead != true)
