/*
 * Declares an empty final subclass of b_2, adding no members.
 */
package com.mt.lecture;

import q.b_2;

public final class UpdateFileProvider extends b_2 {
}
