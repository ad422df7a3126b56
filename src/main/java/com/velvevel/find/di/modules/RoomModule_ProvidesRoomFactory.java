/*
 * Dagger factory for SeekerDatabase: each get call takes a Context from its provider and passes it
 * to the module's providesRoom. No database is cached here, so a single shared instance depends on
 * the component's scoping.
 */
package com.velvevel.find.di.modules;

import android.content.Context;

import com.velvevel.data.room.dao.SeekerDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RoomModule_ProvidesRoomFactory implements Factory<SeekerDatabase> {
  private final RoomModule module;
  private final Provider<Context> contextProvider;

  public RoomModule_ProvidesRoomFactory(RoomModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override 
  public SeekerDatabase get() {
    // If providesRoom returns null, checkNotNull throws a NullPointerException with this message.
    return Preconditions.checkNotNull(module.providesRoom(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SeekerDatabase> create(RoomModule module, Provider<Context> contextProvider) {
    return new RoomModule_ProvidesRoomFactory(module, contextProvider);
  }
}
