// Holds the arms of ActionFunction that the app does not reach, moved out verbatim because they
// need names that no file or served jar holds: kinds 2 and 3 (binding.autoCompleteInput of the
// margin and profit calculators), kind 5 (DoTradeActivity.advisorInfoList, AdvisorInfo and a
// countText view) and kind 13 (TransferFragment's binding.contentView). No file builds an
// ActionFunction of these kinds. Never compiled (the build skips *.library.*).
// From ActionFunction.invoke, `when (kind)`:
        2 -> with(target as CalculateMarginFragment) {
            // The input counts as empty when it is blank or reads "null" in any letter case.
            // Otherwise the keyboard is hidden before the click is performed.
            if ((!binding.autoCompleteInput.text.toString().isBlank() && !binding.autoCompleteInput.text.toString().equals("null", true)) &&
                (!binding.autoCompleteInput.text.toString().isBlank() && !binding.autoCompleteInput.text.toString().equals("null", true))
            )
                binding.autoCompleteInput.apply {
                    val imm =
                        this.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(this.windowToken, 0)
                    this.performClick()
                }
        }
        3 -> with(target as CalculateProfitFragment) {
            if ((!binding.autoCompleteInput.text.toString().isBlank() && !binding.autoCompleteInput.text.toString().equals("null", true)) &&
                (!binding.autoCompleteInput.text.toString().isBlank() && !binding.autoCompleteInput.text.toString().equals("null", true))
            )
                binding.autoCompleteInput.apply {
                    val imm =
                        this.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(this.windowToken, 0)
                    this.performClick()
                }
        }
        5 -> with(target as DoTradeActivity) {
            advisorInfoList = p1 as ArrayList<AdvisorInfo>
            binding.countText.text = advisorInfoList.size.toString()
        }
        13 -> {
            (target as TransferFragment).let {
                it.apply {
                    if (p1 as Boolean) {
                        val scale = Resources.getSystem().displayMetrics.density
                        // This converts 220 dp to pixels, rounded to nearest. At density 2.0 that
                        // is 440.5, which becomes 440.
                        val p = (220 * scale + 0.5f)
                        binding.contentView.setPadding(0, 0, 0, p.toInt())

                    } else {
                        // This value is 10 raw pixels, not dp.
                        binding.contentView.setPadding(0, 0, 0, 10)

                    }
                }
            }
            Unit
        }

// Kind 11: kotlinx.serialization's generated descriptor element text, over GeneratedDescriptor, a copy that needs
// the obfuscated kotlin.a.a and kotlin.collections.d (no served jar holds them); no file builds kind 11.
        11 -> (target as GeneratedDescriptor).let { descriptor ->
            val elementName = descriptor.elementNames[p1 as Int]
            val elementDescriptor = descriptor.forIndex(p1)
            "$elementName: ${elementDescriptor.label}"
        }
