// Stands for BeeCloud's async.BCResult: the result a BCCallback receives.
package cn.beecloud.async;

public interface BCResult {
}
