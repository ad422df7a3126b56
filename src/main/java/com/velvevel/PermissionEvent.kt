/*
 * Three constants, DENY, ALLOW and ALLOW_AND_SEARCH, with no further state or behaviour.
 */
package com.velvevel

enum class PermissionEvent {
    DENY, ALLOW, ALLOW_AND_SEARCH
}
