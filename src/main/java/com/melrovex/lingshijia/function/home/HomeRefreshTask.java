/*
 * Runnable that, when run, has the owner of its stored YaojiangAnimationListener play the shake
 * animation.
 */
package com.melrovex.lingshijia.function.home;

class HomeRefreshTask implements Runnable
{
    final YaojiangAnimationListener host;

    HomeRefreshTask(YaojiangAnimationListener yaojiangAnimationListener)
    {
        host = yaojiangAnimationListener;
    }

    @Override
    public void run()
    {
        host.owner.playShakeAnimation();
    }
}
