/*
 * Singleton no-argument callback whose invoke does nothing when called.
 */
package com.qualera.view.stepview

internal object OnValidatePropCallback : () -> Unit {

    override fun invoke()
    {

    }
}
