/*
 * Exposes runtime module data that the data source creates, delegated through SoftLazy.create.
 */
package unnamed

import org.jetbrains.kotlin.descriptors.runtime.components.RuntimeModuleData

abstract class ModuleDataHolder(dataSource: ModuleDataSource) {
    val moduleData: RuntimeModuleData by SoftLazy.create(null) { dataSource.createModuleData() }
}
