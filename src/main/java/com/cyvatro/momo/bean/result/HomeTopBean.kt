/*
 * Holds one home category with its icon and a mutable selection flag, initially unselected, and an
 * image resource that defaults to R.mipmap.male.
 */
package com.cyvatro.momo.bean.result

import com.cyvatro.momo.R

data class HomeTopBean(val categoryId:Int,val name:String,val icon:String?,
                       var isSelect:Boolean=false,val ImageRes:Int=R.mipmap.male
)
