// Holds the arms of StateObserver that the app does not reach, moved out verbatim because they
// need names that no file or served jar holds: kind 4 (a copy of a LiveData-to-Flow observer that
// sends each value into IChannelRef, a hand-renamed coroutine channel) and the else arm (a count
// of selected accounts on UserListDialogFragment's private binding, with countText and indicator
// views that its FabBinding does not have). No file builds a StateObserver of these kinds.
// Never compiled (the build skips *.library.*).
// From StateObserver.onChanged, `when (kind)`:
            4 -> {
                with(target as IChannelRef<Any?>) {
                    trySend(t)
                }
            }
            else -> {
                // Any kind outside 0–7 lands here, and t must then be an ArrayList.
                val count = (t as ArrayList<*>).size
                with(target as UserListDialogFragment) {
                    (binding!!.countText as AppCompatTextView).text = count.toString()
                    (binding!!.countText as AppCompatTextView).visibility = View.VISIBLE
                    // The indicator is only shown here, never hidden, so it stays visible if the
                    // count later drops to 0.
                    if (count >= 1) {
                        (binding!!.indicator as AppCompatImageView).visibility = View.VISIBLE
                    }
                }
            }
