// Stand-in for the ksprefs library's configuration (com.cioccarellia.ksprefs.config): how values are
// stored and written. Only the members the app sets.
package com.cioccarellia.ksprefs.config

import com.cioccarellia.ksprefs.config.model.AutoSavePolicy
import com.cioccarellia.ksprefs.config.model.CommitStrategy

class KspConfig {
    var encryptionType: EncryptionType = EncryptionType.PlainText()
    var autoSave: AutoSavePolicy = AutoSavePolicy.AUTOMATIC
    var commitStrategy: CommitStrategy = CommitStrategy.APPLY
}

/** How values are written to the file; plain text keeps them as they are. */
sealed class EncryptionType {
    class PlainText : EncryptionType()
}
