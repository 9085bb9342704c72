/*
 * Finds a route between two nodes over a list of directed, weighted edges, Dijkstra style.
 * routePlanning resets the shared fields. It then alternates two calls: toWait turns the edges
 * leaving the current node into candidates carrying the accumulated distance, and selectNext moves
 * the cheapest candidate into routeList and makes its end node current. linkrouteList finally
 * drops the picked edges that are not on the chain ending at the target. Because these private
 * calls pass state through the fields, calls on one instance must not overlap.
 */
package com.atguigu.mock.util;

import java.util.ArrayList;
import java.util.List;

import org.springframework.util.CollectionUtils;

public class DijkstraUtil {


        private List<LineInfo> routeList = new ArrayList<LineInfo>();  // 生成的路线集合
        private List<LineInfo> waitingList = new ArrayList<LineInfo>();   // 待选路线
        private String current = null; // 当前节点
        /**
         * Total distance from start to current; toWait adds it to each new candidate's own
         * dimension.
         */
        private int length = 0;    // 开始的路线维度数

        /**
         * 更新待选结果集
         *  1.如果当前线路子节点在待选结果集中已存在，则保留维度值小的，删除维度值大的
         *  2.如果不存在，则保留
         */
        private void update(List<LineInfo> wl){
            // 取出重复的节点
            List<LineInfo> update = new ArrayList<LineInfo>();
            // Compares every pair of candidates: of two that end at the same node, the larger
            // dimension is marked. For example, candidates to X at 120 and 300 leave only 120,
            // while equal dimensions are both kept.
            for (LineInfo line0 : wl){
                for (LineInfo line : wl) {
                    if (line0.getTo().equals(line.getTo()) && line0.getDimension() < line.getDimension()){
                        update.add(line);
                    }
                }
            }
            // 删除重复节点中维度值较大的节点
            for (LineInfo l : update) {
                wl.remove(l);
            }
        }

        /**
         * 从结果集中去除已计入生成路径list集合的元素，和子节点是起节点的所有相关节点
         */
        private void Remove(List<LineInfo> coll, String nt) {
            // 找到子节点为起点的线路
            List<LineInfo> move = new ArrayList<LineInfo>();
            // Called with the node just reached, so no edge leading back into it can become a
            // candidate afterwards.
            for (LineInfo l : coll){
                if (nt.equals(l.getTo())){
                    move.add(l);
                }
            }
            // 删除已计入路线list中的元素
            for (LineInfo l : move) {
                if (coll.contains(l)){
                    coll.remove(l);
                }
            }
        }

        /**
         * 将生成的路线集合进行处理，删除未链接的节点
         * @param rt
         */
        private void linkrouteList(List<LineInfo> rt){

            List<LineInfo> linkroute = new ArrayList<LineInfo>();
            // The last edge is the one that reached stop and is always kept; the caller only
            // passes a non-empty list.
            int last = rt.size() - 1;

            // Walks backward, keeping an edge only if it ends where the last kept edge starts.
            // With the demo data the list ends 10→1020, 1020→1022, 1020→1021, so 1020→1022 is
            // dropped and 10→1020 kept.
            for (int i = rt.size()-2; i > -1; i--) {
                if (!rt.get(last).getFrom().equals(rt.get(i).getTo())) {
                    linkroute.add(rt.get(i));
                } else if (rt.get(last).getFrom().equals(rt.get(i).getTo())) {
                    last = i;
                }
            }

            for (LineInfo l : linkroute) {
                rt.remove(l);
            }
        }

        /**
         * 将从当前节点出发的线路加入待选路线
         */
        private void toWait(List<LineInfo> lineInfoList, String nt) {

            //从线路结果集中去除已计入路线list中的元素，和子节点是起节点的所有相关节点
            Remove(lineInfoList, current);

            // Each copy's dimension becomes the total distance from start to its end node.
            for (LineInfo l : lineInfoList) {
                if (nt.equals(l.getFrom())) {
                    // 加入待选路线，维度值累加当前长度
                    waitingList.add(new LineInfo(l.getId(),l.getFrom(),l.getTo(),l.getDimension()+length));
                }
            }

            // 从线路集合中去除已加入待选路线的元素
            for (LineInfo l : waitingList) {
                // Spent edges leave the caller's list, so lineInfoList is consumed as the search
                // runs; the match relies on LineInfo equality between copies and originals.
                if (lineInfoList.contains(l)){
                    lineInfoList.remove(l);
                }
            }

            // 去除待选结果集中重复的节点
            update(waitingList);
        }

        /**
         * 待选路径中选择下一路线
         */
        private boolean selectNext(List<LineInfo> wl){

            // No candidate left means nothing more is reachable; false ends the search loop short
            // of stop.
            if (wl.size() == 0){
                System.out.println("done");
                return  false;
            }else if (wl.size() == 1){
                current = wl.get(0).getTo();
                length = wl.get(0).getDimension();
                routeList.add(routeList.size(), wl.get(0));
                wl.remove(wl.get(0));

            }else {
                // The strict comparison keeps the earliest candidate on ties; the size-one branch
                // above is the same pick done directly.
                LineInfo shortest = wl.get(0);
                for (LineInfo line0 : wl) {
                    if (line0.getDimension() < shortest.getDimension()){
                        shortest = line0;
                    }
                }
                current = shortest.getTo();
                length = shortest.getDimension();
                routeList.add(routeList.size(), shortest);
                wl.remove(shortest);
            }
            return true;
        }

        /**
         * 生成路线
         */
        public List<LineInfo> routePlanning(String start, String stop,List<LineInfo> lineInfoList){
            // 初始起点
            current = start;
            // Each call plans afresh: no route, candidates or length carry over from the last one.
            routeList = new ArrayList<LineInfo>();
            waitingList = new ArrayList<LineInfo>();
            length = 0;

            if (!CollectionUtils.isEmpty(lineInfoList)) {
                // If start equals stop the loop never runs, routeList stays empty and null is
                // returned.
                while (stop.equals(current) == false) {
                    toWait(lineInfoList, current);
                    if (!selectNext(waitingList)) {
                        break;
                    }
                }

                // 通过判断生成路线中最后一个节点的子节点为stop，判断路线是否生成
                if (routeList.size() != 0 && routeList.get(routeList.size()-1).getTo().equals(stop)){
                    // 处理结果集，删除未链接的节点
                    linkrouteList(routeList);
                    return routeList;
                } else {
                    System.err.println("no fucking way");
                    return null;
                }
            }

            // A null or empty edge list returns null without searching.
            return null;
        }

        /**
         * Demo: from 1026 to 1021 the route passes 2010, 20, 10 and 1020, and the printed total is
         * the last edge's accumulated dimension, 20+100+2000+200+80 = 2400.
         */
        public static void main(String[] args){
            // 提取路线数据
            DijkstraUtil dijkstraUtil = new DijkstraUtil();
            List<LineInfo> lineInfoAllList = new ArrayList<>();
            lineInfoAllList.add(new LineInfo(1L,"1026","2010",20));
            lineInfoAllList.add(new LineInfo(2L,"2010","20",100));
            lineInfoAllList.add(new LineInfo(3L,"1020","1021",80));
            lineInfoAllList.add(new LineInfo(4L,"10","1020",200));
            lineInfoAllList.add(new LineInfo(5L,"10","1010",500));

            lineInfoAllList.add(new LineInfo(6L,"20","10",2000));

            lineInfoAllList.add(new LineInfo(7L,"1020","1022",20));

            List<LineInfo> list = dijkstraUtil.routePlanning("1026", "1021",lineInfoAllList);
            if (!CollectionUtils.isEmpty(list)) {
                System.out.print(list.get(0).getFrom() + " -> ");
                for (LineInfo lineInfo : list) {
                    System.out.print(lineInfo.getTo() + " ");
                }
                System.out.print("total: " + list.get(list.size()-1).getDimension());
            }

        }


}
