// Does the host's part: calls MixinPlayerList's handlers as a woven PlayerManager would.
package com.torteria.corelib.impl.mixin.server;

import com.mojang.authlib.GameProfile;
import com.torteria.corelib.impl.events.players.PlayerEventsManager;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.util.Arrays;

import net.minecraft.class_2535;
import net.minecraft.class_2874;
import net.minecraft.class_3222;

import org.junit.Assert;
import org.junit.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

public class TestServer
{
    /**
     * Picks the first declared MixinPlayerList method named "corelib$" plus the handler; get()
     * throws NoSuchElementException when no such method exists.
     */
    static void call(String handler, Object... args) throws Exception
    {
        Method method = Arrays.stream(MixinPlayerList.class.getDeclaredMethods()).filter(declared -> declared.getName().equals("corelib$" + handler)).findFirst().get();
        method.setAccessible(true);
        // Each call uses a fresh anonymous subclass, so no handler state carries over between
        // calls.
        method.invoke(new MixinPlayerList() { }, args);
    }

    static void play(InvocationHandler listener, String... names) throws Exception
    {
        // The listener is never removed from the shared list, so repeated calls in one JVM pile up
        // listeners and each later event reaches all of them.
        PlayerEventsManager.DISPATCH.add((PlayerEventsManager) Proxy.newProxyInstance(TestServer.class.getClassLoader(), new Class[] { PlayerEventsManager.class }, listener));
        for (String name : names)
        {
            GameProfile profile = new GameProfile(name);
            class_2535 connection = new class_2535();
            class_3222 player = new class_3222();
            // Each name runs one full sequence from login check through creation, join, respawn
            // and removal.
            call("canPlayerLogin", new InetSocketAddress(25565), profile, new CallbackInfoReturnable<>("method_14586", false));
            call("onGetPlayerForLogin", profile, new CallbackInfoReturnable<>("method_14613", false, player));
            call("onPlaceNewPlayerPre", connection, player, null);
            call("onPlaceNewPlayerPost", connection, player, null);
            call("onRespawn", player, new class_2874(), false, new CallbackInfoReturnable<>("method_14556", false, new class_3222()));
            call("onRemove", player, null);
        }
        // Runs once after all names; the test below expects this single call to report both
        // onSetViewDistance and onSetSimulationDistance.
        call("onSetViewDistance", 12, null);
        // The Object cast passes one null argument instead of a null varargs array.
        call("onRemoveAll", (Object) null);
    }

    public static void main(String[] args) throws Exception
    {
        // Treats each command-line argument as a player name and prints every event with its
        // arguments.
        play((proxy, method, arguments) -> System.out.printf("%s %s%n", method.getName(), Arrays.toString(arguments)), args);
    }

    @Test
    public void reportsEachEventInOrder() throws Exception
    {
        StringBuilder events = new StringBuilder();
        play((proxy, method, arguments) -> events.append(method.getName() + " "), "Alex");
        // For one name, the expected string is six per-player events followed by the three closing
        // ones, each with a trailing space.
        Assert.assertEquals("onConnection onCreatePlayer onPlayerJoinPre onPlayerJoinPost onPlayerRespawn onPlayerLeave onSetViewDistance onSetSimulationDistance onDisconnectAll ", events.toString());
    }
}
