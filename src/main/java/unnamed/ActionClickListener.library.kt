// Holds the arms of ActionClickListener that the app does not reach, moved out verbatim because
// they need names that no file or served jar holds: kinds 2 and 3 (DoTradeActivity.stepFieldValue,
// timeText, updateSummary and a binding.time view), kinds 9 and 13 (a FormViews form with
// emailInput and progressBar, isEmpty, and ResultCallback(handler, 1), which ResultCallback does
// not declare) and the else arm (Presenter.onActionDone). No file builds an ActionClickListener of
// these kinds. Never compiled (the build skips *.library.*).
// From ActionClickListener.onClick, `when (this.kind)`:
            2 -> {
                (this.target as DoTradeActivity).stepFieldValue(this.payload as EditText, true)
            }
            3 -> {
                val mtp = this.payload as MaterialTimePicker
                val hour = mtp.hour
                val minute = mtp.minute

                val activity = target as DoTradeActivity
                // Hour and minute are zero-padded and appended after a space to the existing text,
                // e.g. hour 9, minute 5 adds " 09:05".
                activity.timeText  = "" + activity.timeText  + " " + (if (hour < 10) "0$hour" else hour) + ":" + (if (minute < 10) "0$minute" else minute)
                activity.binding.time.text = activity.timeText
                activity.updateSummary()
            }
            9 -> {

                val field = (this.target as FormViews).emailInput as EditText
                val a = isEmpty(field)
                val ls = this.payload as LoginActivity
                // A result of 0 is treated as an empty email field; no request is sent then.
                if ( a == 0) {
                    val errorMessage = ls.getString(R.string.error_req_Email)
                    ls.showErrorDialog(errorMessage)

                    return
                }
                // Progress is shown before the request is queued; the callback runs later, off
                // this click.
                ls.showProgress()
                val insiuu: String = field.text.toString()

                val kq = MultiTypeHandler(ls, 5)
                ApiClient.apiService.requestPasswordReset(insiuu).enqueue(
                    ResultCallback(
                        kq,
                        1
                    )
                )

            }
            13 -> {

                val x = (this.target as FormViews).emailInput as EditText
                // Same empty-email check as kind 9, but the error is shown by the register screen
                // and progress uses the form's ProgressBar.
                if (isEmpty(x) == 0) {

                    val a: RegisterActivity = this.payload as RegisterActivity
                    val errorMessage = a.getString(R.string.error_req_Email)
                    a.showErrorDialog(errorMessage)
                    return
                }
                val a: FormViews = this.target as FormViews
                (a.progressBar as ProgressBar).visibility = View.VISIBLE
                val insiuu: String = x.text.toString()
                val oh = TypedHandler(
                    a,
                    21
                )
                ApiClient.apiService.requestPasswordReset(insiuu).enqueue(
                    ResultCallback(
                        oh,
                        1
                    )
                )
            }
            else -> {
                // Runs the payload's own click handler first, then reports completion to the
                // presenter.
                val presenter = this.target as Presenter
                (this.payload as View.OnClickListener).onClick(view)
                presenter.onActionDone(1)
            }
