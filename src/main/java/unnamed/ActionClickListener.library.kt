// Holds the arm of ActionClickListener that is a copy of a library's internals, moved out verbatim: the
// else arm is material's Snackbar.setAction listener (it runs the action's own listener, then dismisses the
// bar with BaseTransientBottomBar.dispatchDismiss(DISMISS_EVENT_ACTION = 1), here named Presenter and
// onActionDone). dispatchDismiss is protected in the served material jar and no class is named Presenter;
// the app's snackbars get this through Snackbar.setAction itself (MainActivity's new-mail snackbar, kind
// 11). Never compiled (the build skips *.library.*).
// From ActionClickListener.onClick, `when (this.kind)`:
            else -> {
                // Runs the payload's own click handler first, then reports completion to the
                // presenter.
                val presenter = this.target as Presenter
                (this.payload as View.OnClickListener).onClick(view)
                presenter.onActionDone(1)
            }
