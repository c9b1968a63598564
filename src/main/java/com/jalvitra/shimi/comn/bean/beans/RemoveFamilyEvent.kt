/*
 * An empty class with no fields or methods, so only its type carries meaning.
 */
package com.jalvitra.shimi.comn.bean.beans

class RemoveFamilyEvent
