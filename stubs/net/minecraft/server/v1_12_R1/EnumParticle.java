// Stand-in for the 1.12 server's own internals (NMS): the particle that the plug-in names.
package net.minecraft.server.v1_12_R1;

public enum EnumParticle { EXPLOSION_NORMAL }
