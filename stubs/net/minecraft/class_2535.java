// Stand-in for Minecraft's ClientConnection.
package net.minecraft;

/**
 * No-arg here, unlike Minecraft's ClientConnection, whose constructor needs a network side.
 */
public class class_2535
{
}
