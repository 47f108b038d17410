/*
 * Declares an empty final class with no fields or methods.
 */
package cdiscount.mobile;

public final class CdiscountApplication_ComponentTreeDeps {
}
