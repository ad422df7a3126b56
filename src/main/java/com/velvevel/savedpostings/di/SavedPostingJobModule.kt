/*
 * Dagger module that supplies the saved posting interactor to the job component. It keeps the
 * Application passed in as a property.
 */
package com.velvevel.savedpostings.di

import android.app.Application

import com.velvevel.data.room.dao.SeekerDatabase
import com.velvevel.savedpostings.app.ISavedPostingInteractor
import com.velvevel.savedpostings.app.SavedPostingInteractor
import com.velvevel.savedpostings.network.SavedPostingService

import dagger.Module
import dagger.Provides

import retrofit2.Retrofit

@Module
class SavedPostingJobModule constructor(val application: Application) {

    /**
     * This method is unscoped, so each injection gets a new interactor built over a new
     * SavedPostingService.
     */
    @Provides
    fun providesSavedPostingInteractor(retrofit: Retrofit, seekerDatabase: SeekerDatabase) : ISavedPostingInteractor {
        return SavedPostingInteractor(SavedPostingService())
    }

}
