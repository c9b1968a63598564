/*
 * Carries one user id, which stays 0 when no value is given.
 */
package com.jalvitra.shimi.comn.bean.forms

data class UserIdForm(var userId: Long = 0)
