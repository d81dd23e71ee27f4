// Stand-in for the ksprefs library's policies (com.cioccarellia.ksprefs.config.model): when a
// change is saved and how it is written.
package com.cioccarellia.ksprefs.config.model

/** AUTOMATIC: every push and remove is written at once. */
enum class AutoSavePolicy { AUTOMATIC }

/** APPLY writes in the background, COMMIT before the call returns. */
enum class CommitStrategy { APPLY, COMMIT }
