/*
 * Joins scheme, "://", hostName and defaultBasePath with no separator between host and path.
 */
@file:JvmName("BootEnvironmentKt")

package cdiscount.mobile.data.bootconfig.models

fun BootEnvironment.getDefaultUrl(): String {
    return "$scheme://$hostName$defaultBasePath"
}
