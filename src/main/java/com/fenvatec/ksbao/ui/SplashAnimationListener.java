/*
 * Drives the splash screen from its animation. When it starts, it queues the DNS check and
 * restores saved state. When it ends, it moves on to the next screen.
 */
package com.fenvatec.ksbao.ui;

import android.view.animation.Animation;

import com.fenvatec.ksbao.util.BackgroundExecutor;

final class SplashAnimationListener
  implements Animation.AnimationListener
{
  final UIStart start;

  SplashAnimationListener(UIStart start)
  {
    this.start = start;
  }

  @Override
  public final void onAnimationEnd(Animation animation)
  {
    // The next screen opens only when the animation finishes.
    UIStart.openNextScreen(this.start);
  }

  @Override
  public final void onAnimationRepeat(Animation animation)
  {
  }

  @Override
  public final void onAnimationStart(Animation animation)
  {
    // The DNS check is handed to BackgroundExecutor so the splash screen does not run it directly.
    BackgroundExecutor.post(new DomainResolveRunnable(this));
    UIStart.restoreSavedState(this.start);
  }
}
