package unnamed

import com.lanredor.arktrader.data.model.User
import com.lanredor.arktrader.data.repository.UserRepository
import com.lanredor.arktrader.view.fragment.AccountFragment
import io.github.dingyi222666.view.treeview.DataSourceScope

/**
 * Lists the children of a branch of the account tree, when it is first expanded: the accounts whose
 * parent is [user]. The kind tells where the branch stands (0 a root, 1 below one); both list alike.
 */
class TreeBranchAction(private val fragment: AccountFragment, private val user: User, private val kind: Int) :
    (DataSourceScope<User>) -> Unit {
    override fun invoke(scope: DataSourceScope<User>) {
        val children = UserRepository.users.filter { it.parentId == user.id && it.id != user.id }
        fragment.buildTreeNodes(scope, ArrayList(children))
    }
}
