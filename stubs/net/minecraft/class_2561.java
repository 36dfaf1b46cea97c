// Stand-in for Minecraft's Text.
package net.minecraft;

/**
 * A class here, whereas Minecraft's Text is an interface.
 */
public class class_2561
{
}
