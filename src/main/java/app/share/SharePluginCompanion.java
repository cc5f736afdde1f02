package app.share;

/** Companion of SharePlugin; it has no members of its own. */
public final class SharePluginCompanion {
}
