martin100
0 0 0 5 5 5
5 5 5
