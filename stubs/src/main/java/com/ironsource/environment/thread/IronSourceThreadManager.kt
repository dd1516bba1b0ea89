// Stand-in for com.ironsource.environment.thread.IronSourceThreadManager (ironSource SDK, not served
// by any Maven registry). Written in Kotlin because its only caller, app.dispatch.DispatchRunnable,
// names it as a bare expression, which Kotlin accepts only for an object. It has no members.
package com.ironsource.environment.thread

object IronSourceThreadManager
