/*
 * Hooks methods of class_3324 through Mixin injections and forwards each one to the
 * PlayerEventsManager singleton, so its listeners see connection checks, player creation, joins,
 * respawns, removals and distance changes. Each handler fetches the singleton again and casts it,
 * and none of them cancels the target method or changes its result.
 */
package com.torteria.corelib.impl.mixin.server;

import com.mojang.authlib.GameProfile;
import com.torteria.corelib.impl.events.players.PlayerEventsManager;

import java.net.SocketAddress;

import net.minecraft.class_2535;
import net.minecraft.class_2561;
import net.minecraft.class_2874;
import net.minecraft.class_3222;
import net.minecraft.class_3324;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_3324.class)
public abstract class MixinPlayerList
{
    /**
     * Runs at every return of the target, so the manager receives the final returned class_2561
     * along with the address and profile.
     */
    @Inject(method = "method_14586", at = @At("RETURN"))
    private void corelib$canPlayerLogin(SocketAddress socketAddress, GameProfile profile, CallbackInfoReturnable<class_2561> cir)
    {
        ((PlayerEventsManager) PlayerEventsManager.getInstance()).onConnection(socketAddress, profile, cir.getReturnValue());
    }

    /**
     * The created class_3222 is taken from the return value, so the manager sees the player only
     * after the target has built it.
     */
    @Inject(method = "method_14613", at = @At("RETURN"))
    private void corelib$onGetPlayerForLogin(GameProfile gameProfile, CallbackInfoReturnable<class_3222> cir)
    {
        ((PlayerEventsManager) PlayerEventsManager.getInstance()).onCreatePlayer(cir.getReturnValue(), gameProfile);
    }

    /**
     * HEAD and TAIL injections on the same method bracket it, so listeners get a pre-join call
     * before any of its body runs and a post-join call afterwards.
     */
    @Inject(method = "method_14570", at = @At("HEAD"))
    private void corelib$onPlaceNewPlayerPre(class_2535 connection, class_3222 player, CallbackInfo ci)
    {
        ((PlayerEventsManager) PlayerEventsManager.getInstance()).onPlayerJoinPre(player, connection);
    }

    @Inject(method = "method_14570", at = @At("TAIL"))
    private void corelib$onPlaceNewPlayerPost(class_2535 connection, class_3222 player, CallbackInfo ci)
    {
        ((PlayerEventsManager) PlayerEventsManager.getInstance()).onPlayerJoinPost(player, connection);
        this.sendAnnouncerPacket(connection, player);
    }

    @Unique
    private void sendAnnouncerPacket(class_2535 connection, class_3222 player) { }

    /**
     * Forwards the returned class_3222, not the player argument, so listeners receive the object
     * the target hands back.
     */
    @Inject(method = "method_14556", at = @At("RETURN"))
    private void corelib$onRespawn(class_3222 player, class_2874 dimensionType, boolean conqueredEnd, CallbackInfoReturnable<class_3222> cir)
    {
        ((PlayerEventsManager) PlayerEventsManager.getInstance()).onPlayerRespawn(cir.getReturnValue());
    }

    /**
     * Fires before the removal body, while the player is still passed in unchanged.
     */
    @Inject(method = "method_14611", at = @At("HEAD"))
    private void corelib$onRemove(class_3222 player, CallbackInfo ci)
    {
        ((PlayerEventsManager) PlayerEventsManager.getInstance()).onPlayerLeave(player);
    }

    @Inject(method = "method_14597", at = @At("HEAD"))
    private void corelib$onRemoveAll(CallbackInfo ci)
    {
        ((PlayerEventsManager) PlayerEventsManager.getInstance()).onDisconnectAll();
    }

    /**
     * The single distance argument goes to both listeners, the view-distance one first.
     */
    @Inject(method = "method_14608", at = @At("HEAD"))
    private void corelib$onSetViewDistance(int distance, CallbackInfo ci)
    {
        ((PlayerEventsManager) PlayerEventsManager.getInstance()).onSetViewDistance(distance);
        ((PlayerEventsManager) PlayerEventsManager.getInstance()).onSetSimulationDistance(distance);
    }
}
