package unnamed

import com.lanredor.arktrader.data.model.User

/** Gives a node of the account tree that has only a name the account of that user name. */
class AccountDataCreator : (CharSequence) -> User {
    override fun invoke(name: CharSequence): User = User(userName = name.toString())
}
