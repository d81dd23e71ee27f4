package unnamed

import android.app.Dialog
import android.view.View
import android.widget.EditText
import com.capitalbazaar500app.capitalbazaar500.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lanredor.arktrader.ATraderApp
import com.lanredor.arktrader.data.model.DataModel
import com.lanredor.arktrader.view.ESoukCartActivity
import com.lanredor.arktrader.view.MailComposerActivity
import com.lanredor.arktrader.view.RegisterActivity
import retrofit2.Call

/**
 * A button's click, by kind: 5 checks out the cart of ESoukCartActivity, 6 that of CartFragment,
 * 7 closes the dialog (the history type filter's Cancel, which leaves the filter as it was), 9
 * sends the mail of MailComposerActivity, 10 marks every listed mail the user received read (the
 * mail popup's "all" entry, its dialog the target), 13 opens the e-mail verification form over
 * RegisterActivity (its e-mail filled in). The target is the screen (or dialog) the kind names.
 */
class MultiClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            5 -> {
                val activity = target as ESoukCartActivity
                checkout(activity::showErrorDialog2) {
                    activity.rebuildList()
                    ATraderApp.mainActivity.updateCartBadge()
                }
            }
            6 -> {
                val fragment = target as CartFragment
                checkout(fragment::showError) {
                    fragment.buildCartItems()
                    AppUtils.getMainActivity().updateCartBadge()
                }
            }
            7 -> (target as Dialog).dismiss()
            9 -> sendMail(target as MailComposerActivity)
            10 -> {
                (target as BottomSheetDialog).dismiss()
                // The list holds the user's sent mails too: only received ones are the user's to mark.
                val mailIds = MailRepository.received(MailRepository.mailStore.value.orEmpty()).map { it.mailId }
                ApiClient.apiService.updateMail(DataModel.UpdateMailFrom(true, mailIds)).enqueue(MailUpdateCallback(mailIds))
            }
            13 -> with(target as RegisterActivity) { FormBinding.show(this, 7, binding.email.text.toString()) }
        }
    }

    /**
     * Buys the items in the cart; an empty cart is refused without a request. Once the order is
     * recorded, the cart is emptied and [done] runs; a refusal goes to [fail] with its text.
     */
    private fun checkout(fail: (String) -> Unit, done: () -> Unit) {
        if (CartManager.pendingItems.isEmpty()) {
            fail(ATraderApp.appContext.getString(R.string.cart_empty))
            return
        }
        CartManager.checkout(ArrayList(CartManager.pendingItems), object : StringCallback {
            override fun onSuccess(str: String) {
                CartManager.resetSelection()
                done()
            }

            override fun onFailure(th2: Throwable) {
                fail(th2.message ?: th2.toString())
            }
        })
    }

    /**
     * Sends the composed mail to the comma-separated recipients. A mail without a subject or a
     * body is refused; the reply closes the composer (AnalyticsTracker kind 6).
     */
    private fun sendMail(activity: MailComposerActivity) {
        val subject = (activity.binding.third as EditText).text.toString().trim()
        val body = (activity.binding.second as EditText).text.toString().trim()
        if (subject.isEmpty() || body.isEmpty()) {
            activity.showErrorDialog(activity.getString(R.string.composer_empty))
            return
        }
        val receivers = (activity.binding.fourth as EditText).text.split(',').map { it.trim() }.filter { it.isNotEmpty() }
        activity.showProgress()
        @Suppress("UNCHECKED_CAST")
        val call = ApiClient.apiService.newMail(DataModel.NewMailForm(receivers, subject, body)) as Call<Any?>
        call.enqueue(AnalyticsTracker(activity, 6))
    }
}
