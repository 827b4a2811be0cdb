/*
 * Declares an empty class named Tester with no members or behavior.
 */
package com.quavorio.chat

class Tester
