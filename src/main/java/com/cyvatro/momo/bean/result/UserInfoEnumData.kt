/*
 * Groups the option lists for four profile attributes, and each list defaults to null when absent.
 */
package com.cyvatro.momo.bean.result

data class UserInfoEnumData(
    val profession: List<UserInfoEnumItem>? = null,
    val datingIntention: List<UserInfoEnumItem>? = null,
    val education: List<UserInfoEnumItem>? = null,
    val constellation: List<UserInfoEnumItem>? = null
)
