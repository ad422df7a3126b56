/*
 * Room table row that holds one saved posting id, unique by its primary key.
 */
package com.velvevel.savedpostings.data.persistence.entity

import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

@Entity
data class SavedPostingEntity(@PrimaryKey val postingId : String)
