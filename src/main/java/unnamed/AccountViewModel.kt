package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.lanredor.arktrader.data.model.User
import com.lanredor.arktrader.data.repository.UserRepository

/** The accounts screen's model: the account list that UserRepository loads after login. */
class AccountViewModel : ViewModel() {
    val users: LiveData<List<User>> = UserRepository.usersLiveData
}
