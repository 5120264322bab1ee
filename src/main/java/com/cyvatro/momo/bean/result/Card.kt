package com.cyvatro.momo.bean.result

import java.io.Serializable

data class Card(
    val selected: Boolean,
    val card_id: Int,
    val card_intimacy: Double,
    val card_token: Double,
    val card_type: Int,
    val character_id: Int,
    val height: Int,
    val metadata: MetadataX,
    val origin_url: String,
    val size: Int,
    val sort_index: Int,
    val unlocked: Boolean,
    val width: Int
):Serializable,Comparable<Card>{
    /**
     * Unlocked cards order after locked ones. Two cards with the same lock state compare equal, so
     * sorting leaves their relative order unchanged.
     */
    override fun compareTo(other: Card): Int {
        return if (unlocked==other.unlocked){
            0
        }else if (unlocked){
            1
        }else{
            -1
        }
    }
}
