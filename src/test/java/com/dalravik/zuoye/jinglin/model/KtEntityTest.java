/*
 * Checks that launchIO runs its block on Dispatchers.IO by capturing the dispatcher from the
 * block's own context.
 */
package com.dalravik.zuoye.jinglin.model;

import static org.junit.Assert.assertSame;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

import org.junit.Test;

public class KtEntityTest {

    @Test
    public void launchIORunsItsBlockOnTheIoDispatcher() throws Exception {
        CompletableFuture<Object> dispatcher = new CompletableFuture<>();
        // From Java, the suspend block is a one-argument function whose argument is its
        // continuation. So block here is that continuation, and its context's interceptor is the
        // dispatcher it runs on.
        KtEntityKt.launchIO(CoroutineScopeKt.CoroutineScope(EmptyCoroutineContext.INSTANCE), block -> {
            dispatcher.complete(block.getContext().get(ContinuationInterceptor.Key));
            return Unit.INSTANCE;
        });
        assertSame(Dispatchers.getIO(), dispatcher.get(5, TimeUnit.SECONDS));
    }
}
