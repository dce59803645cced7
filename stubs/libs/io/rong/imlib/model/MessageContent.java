// Stand-in for RongCloud IMLib (io.rong.imlib), which no registry serves: what a message carries.
package io.rong.imlib.model;

public abstract class MessageContent {
}
