// Stand-in for Minecraft 1.20.1 net.minecraft.core.Holder
package net.minecraft.core;

public interface Holder<T> {
    /** value */
    T m_203334_();

    static <T> Holder<T> direct(T value) {
        // Minecraft's direct holders are records equal by value; these lambdas compare by
        // identity.
        return () -> value;
    }
}
