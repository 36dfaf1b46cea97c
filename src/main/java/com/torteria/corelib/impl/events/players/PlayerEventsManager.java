/*
 * A listener interface for player connection, creation, join, respawn and leave events and for
 * view and simulation distance changes, with do-nothing defaults so a listener overrides only what
 * it needs. Listeners are added to DISPATCH, and callers fire events through INSTANCE, a proxy
 * that replays each call on every registered listener in list order.
 */
package com.torteria.corelib.impl.events.players;

import com.mojang.authlib.GameProfile;

import java.lang.reflect.Proxy;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2535;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public interface PlayerEventsManager
{
    /**
     * A plain ArrayList, so adding or removing a listener while an event is being dispatched
     * throws ConcurrentModificationException.
     */
    List<PlayerEventsManager> DISPATCH = new ArrayList<>();

    PlayerEventsManager INSTANCE = (PlayerEventsManager) Proxy.newProxyInstance(PlayerEventsManager.class.getClassLoader(), new Class[] { PlayerEventsManager.class }, (proxy, method, args) ->
    {
        for (PlayerEventsManager listener : DISPATCH)
        {
            // A listener that throws stops dispatch, so later listeners miss the event and the
            // error reaches the caller wrapped by reflection.
            method.invoke(listener, args);
        }
        // Null suits the void event methods, which are the only ones declared here.
        return null;
    });

    static PlayerEventsManager getInstance()
    {
        return INSTANCE;
    }

    default void onConnection(SocketAddress socketAddress, GameProfile profile, class_2561 result) { }

    default void onCreatePlayer(class_3222 player, GameProfile profile) { }

    default void onPlayerJoinPre(class_3222 player, class_2535 connection) { }

    default void onPlayerJoinPost(class_3222 player, class_2535 connection) { }

    default void onPlayerRespawn(class_3222 player) { }

    default void onPlayerLeave(class_3222 player) { }

    default void onDisconnectAll() { }

    default void onSetViewDistance(int distance) { }

    default void onSetSimulationDistance(int distance) { }
}
