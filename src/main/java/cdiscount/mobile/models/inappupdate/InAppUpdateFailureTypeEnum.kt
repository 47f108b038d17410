/*
 * The kinds of failure an in-app update flow can report.
 */
package cdiscount.mobile.models.inappupdate

enum class InAppUpdateFailureTypeEnum {
    CANNOT_ACCESS_UPDATE_API,
    FAIL_TO_UPDATE,
    FAIL_TO_RESUME_UPDATE,
    REFUSED_UPDATE
}
