package com.brimetra.TorchUnlock;

/**
 * A module that a02 only declares a field of; the first commit calls none of its subs.
 */
public class unlock {
}
