/*
 * A first-in first-out queue of any objects on singly linked nodes: enqueue links after rear,
 * dequeue takes from front, and an empty queue has both ends null.
 */
package com.jalvivel.foundation.utils.queen;

/**
 * First-in first-out queue on linked nodes; front is null when it is empty.
 */
public class QueueLinked {

    public Node front;
    private Node rear;

    public void enqueue(Object data) {
        Node node = new Node(data);
        if (rear == null) {
            front = node;
        } else {
            rear.next = node;
        }
        rear = node;
    }

    public Object dequeue() {
        if (front == null) {
            return null;
        }
        Object data = front.data;
        front = front.next;
        // Clearing rear along with front makes the next enqueue set front again instead of linking
        // onto a node already taken out.
        if (front == null) {
            rear = null;
        }
        return data;
    }

    public static class Node {
        Object data;
        Node next;

        Node(Object data) {
            this.data = data;
        }
    }
}
