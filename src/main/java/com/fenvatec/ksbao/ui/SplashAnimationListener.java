package com.fenvatec.ksbao.ui;

import android.view.animation.Animation;

import com.fenvatec.ksbao.util.BackgroundExecutor;

final class SplashAnimationListener
  implements Animation.AnimationListener
{
  final UIStart start;

  SplashAnimationListener(UIStart paramUIStart)
  {
    this.start = paramUIStart;
  }

  @Override
  public final void onAnimationEnd(Animation paramAnimation)
  {
    UIStart.openNextScreen(this.start);
  }

  @Override
  public final void onAnimationRepeat(Animation paramAnimation)
  {
  }

  @Override
  public final void onAnimationStart(Animation paramAnimation)
  {
    // Host lookup starts on a background thread as the animation begins, so DNS waits overlap the
    // splash instead of blocking it.
    BackgroundExecutor.post(new DomainResolveRunnable(this));
    UIStart.restoreSavedState(this.start);
  }
}
