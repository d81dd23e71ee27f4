/*
 * Joins ContractPart and ContractExtension into one type without adding members.
 */
package unnamed;

public interface ComposedContract extends ContractPart, ContractExtension {

}
